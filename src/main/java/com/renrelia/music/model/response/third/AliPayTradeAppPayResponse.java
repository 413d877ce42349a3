/*
 * Declares no fields; only its serialVersionUID fixes its serialized form.
 */
package com.renrelia.music.model.response.third;

import java.io.Serializable;

/**
 * Alipay app-pay result.
 */
public class AliPayTradeAppPayResponse implements Serializable {
    private static final long serialVersionUID = 1L;
}
