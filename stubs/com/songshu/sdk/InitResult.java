/* Stand-in for the YinHu (songshu) SDK's InitResult (outside code): type only, as this project uses it. */
package com.songshu.sdk;

public class InitResult {
}
