// Stand-in for the video-intercom SDK's UCSTransStock: a pass-through message to another user, as the app defines it.
package com.welrato.tools.tcp.packet.common;

public abstract class UCSTransStock {
    public String targetId;

    /** The message text. */
    public abstract String onTranslate();

    /** "url@@@id" of a preview image, or null. */
    public abstract String onPreviewImgData();
}
