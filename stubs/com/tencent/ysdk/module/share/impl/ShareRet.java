/* Stand-in for the YSDK (Tencent app-store SDK) ShareRet (outside code): the type this project names only. */
package com.tencent.ysdk.module.share.impl;

public class ShareRet {
}
