/*
 * Serializable pair of a bind code and an error text.
 */
package com.dorvitec.api.bean;

import java.io.Serializable;

public class ApiDeviceInfoBean implements Serializable {
    public String bindCode;
    public String error;
}
