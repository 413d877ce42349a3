/*
 * An empty class whose type alone serves as the event; it carries no data.
 */
package com.renrelia.music.model.local;

public class ToRequirementEvent {
}
