// Stand-in for WiEngine's ColorLayer: a Layer (its colour is never drawn).
package com.wiyun.engine.nodes;

public class ColorLayer extends Layer {
	public ColorLayer() {}
}
