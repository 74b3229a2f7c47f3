/* Stand-in for the QQ connect SDK's UiError (outside code): the type this project names only. */
package com.tencent.tauth;

public class UiError {
}
