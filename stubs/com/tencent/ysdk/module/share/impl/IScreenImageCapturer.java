/* Stand-in for the YSDK (Tencent app-store SDK) IScreenImageCapturer (outside code): members this project implements only. */
package com.tencent.ysdk.module.share.impl;

import android.graphics.Bitmap;

public interface IScreenImageCapturer {
    Bitmap caputureImage();
}
