/* Stand-in for the Momo game SDK's MDKException (outside code): members this project calls only. */
package com.immomo.gamesdk.exception;

public class MDKException extends Exception {
}
