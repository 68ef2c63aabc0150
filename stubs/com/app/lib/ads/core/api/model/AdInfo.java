// Stand-in for the app ad library's AdInfo (outside code, not served by any registry): the ad handed to AdCallback.
package com.app.lib.ads.core.api.model;

public interface AdInfo {
}
