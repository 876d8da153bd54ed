// Stand-in for LMBanners (com.allure.lbanners): the page-change animations LMBanners offers.
package com.allure.lbanners.transformer;

public enum TransitionEffect {
    /** Plain slide. */
    Default,
    /** Pages fold in and out horizontally, like an accordion. */
    Accordion
}
