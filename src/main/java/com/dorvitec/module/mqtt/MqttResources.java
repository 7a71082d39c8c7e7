/*
 * Non-instantiable class that has only a private constructor and no other members.
 */
package com.dorvitec.module.mqtt;

public final class MqttResources {

    private MqttResources() {

    }
}
