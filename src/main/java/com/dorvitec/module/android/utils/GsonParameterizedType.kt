/*
 * Abstract generic base that leaves all three ParameterizedType methods for subclasses to
 * implement.
 */
package com.dorvitec.module.android.utils

import java.lang.reflect.ParameterizedType

abstract class GsonParameterizedType<T> : ParameterizedType
