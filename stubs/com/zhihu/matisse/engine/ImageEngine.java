package com.zhihu.matisse.engine;

/**
 * Stand-in for Matisse (com.zhihu.matisse.engine.ImageEngine): the loader a picker would draw its
 * thumbnails with. The stand-in opens the system picker, which draws its own, so nothing is asked of
 * an engine.
 */
public interface ImageEngine {
}
