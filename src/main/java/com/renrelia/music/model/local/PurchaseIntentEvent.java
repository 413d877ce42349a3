/*
 * An empty serializable marker whose type alone carries the message.
 */
package com.renrelia.music.model.local;

import java.io.Serializable;

public class PurchaseIntentEvent implements Serializable {
}
