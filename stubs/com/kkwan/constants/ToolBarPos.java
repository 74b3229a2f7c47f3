/* Stand-in for the Kuyou (kkwan) SDK's ToolBarPos (outside code): members this project calls only. */
package com.kkwan.constants;

public enum ToolBarPos {
    ToolBarMidLeft
}
