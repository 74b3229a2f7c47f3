/* Stand-in for the Momo game SDK's MDKLogoPlaceType (outside code): members this project calls only. */
package com.immomo.gamesdk.util;

public enum MDKLogoPlaceType {
    MDKLogoPlaceLeftLower
}
