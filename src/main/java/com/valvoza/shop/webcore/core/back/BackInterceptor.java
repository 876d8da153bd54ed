package com.valvoza.shop.webcore.core.back;

/**
 * Asked first on a back press; returning true consumes it.
 */
public interface BackInterceptor {
    /**
     * Return false to let the normal back handling run.
     */
    boolean intercept();
}
