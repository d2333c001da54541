// Plain stand-in for the map SDK's Overlay (no maker's code): something put on the map.
package com.baidu.mapapi.map;

public class Overlay {
}
