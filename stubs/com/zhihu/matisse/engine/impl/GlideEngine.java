package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * Stand-in for Matisse (com.zhihu.matisse.engine.impl.GlideEngine): the Glide-backed engine. The system
 * picker the stand-in opens draws its own thumbnails, so it has nothing to load.
 */
public class GlideEngine implements ImageEngine {
}
