package io.zaltevia.baselibrary.base.bean;

/**
 * A response with no data of its own, under the base package; see
 * {@link io.zaltevia.baselibrary.api.SimpleResponseModel}.
 */
public class SimpleResponseModel extends io.zaltevia.baselibrary.api.SimpleResponseModel {
}
