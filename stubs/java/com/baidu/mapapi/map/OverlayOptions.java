// Plain stand-in for the map SDK's OverlayOptions (no maker's code): describes something to put on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
	abstract Overlay build();
}
