package model;

/**
 * Fetches the data a model names.
 */
public interface DataFetcher {
}
