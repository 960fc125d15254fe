package ru.pelraro.analytics;

/**
 * Marks a screen whose actions are not tracked.
 */
public interface TrackingExempt {
}
