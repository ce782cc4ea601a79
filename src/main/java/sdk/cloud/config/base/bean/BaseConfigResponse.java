package sdk.cloud.config.base.bean;

/**
 * Common base of the cloud config responses. It carries no fields of its own, so a subclass's
 * Gson names never clash with it.
 */
public class BaseConfigResponse {
}
