package com.renrelia.music.model.response.pay;

import java.io.Serializable;

/**
 * 支付响应实体
 */
public class SMPayResp implements Serializable {

}
