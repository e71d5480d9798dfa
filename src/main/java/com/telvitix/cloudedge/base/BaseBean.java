/*
 * Serializable root type that pins serialVersionUID to 1.
 */
package com.telvitix.cloudedge.base;

import java.io.Serializable;

public class BaseBean implements Serializable {
    /**
     * 序列化id
     */
    private static final long serialVersionUID = 1L;
}
