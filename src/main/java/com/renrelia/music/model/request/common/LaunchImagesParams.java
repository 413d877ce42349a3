/*
 * Adds nothing to RequestData, so it sends only the device fields, unpaged.
 */
package com.renrelia.music.model.request.common;

import com.renrelia.music.model.request.RequestData;

public class LaunchImagesParams extends RequestData {
}
