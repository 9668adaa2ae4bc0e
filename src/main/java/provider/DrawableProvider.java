package provider;

import result.CloseableResult;

/**
 * Makes drawables from decoded results.
 */
public interface DrawableProvider {
    /**
     * False for results no drawable can be made from.
     */
    boolean supports(CloseableResult result);
}
