/* Stand-in for the YinHu (songshu) SDK's YHPayResult (outside code): type only, as this project uses it. */
package com.songshu.sdk;

public class YHPayResult {
}
