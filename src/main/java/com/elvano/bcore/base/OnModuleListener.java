package com.elvano.bcore.base;

/**
 * 模块结果回调: a module hands each result or error of a function call back to the game here.
 */
public interface OnModuleListener {

    /**
     * @param module   模块名称
     * @param function 方法名
     * @param json     结果JSON
     */
    void onModule(String module, String function, String json);
}
