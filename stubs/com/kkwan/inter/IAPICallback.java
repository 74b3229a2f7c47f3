/* Stand-in for the Kuyou (kkwan) SDK's IAPICallback (outside code): members this project calls only. */
package com.kkwan.inter;

import com.kkwan.constants.ParamKeys;
import com.kkwan.constants.RetCode;

import java.util.HashMap;

public interface IAPICallback {
    void OnComplete(RetCode retCode, HashMap<ParamKeys, String> data);
}
