/* Stand-in for the YSDK (Tencent app-store SDK) UserRelationRet (outside code): the type this project names only. */
package com.tencent.ysdk.module.user;

public class UserRelationRet {
}
