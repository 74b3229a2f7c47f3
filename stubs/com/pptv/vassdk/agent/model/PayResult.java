/* Stand-in for the PPTV game SDK's PayResult (outside code): the type this project names only. */
package com.pptv.vassdk.agent.model;

public class PayResult {
}
