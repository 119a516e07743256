/*
 * Implementers drop the references they hold in release, as the presenters here clear their view.
 */
package com.melvovan.special.base;

/**
 * Presenter基础接口，负责其他可释放内存接口
 */

public interface Releasable {
    void release();
}
