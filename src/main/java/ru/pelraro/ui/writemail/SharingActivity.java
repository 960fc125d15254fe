package ru.pelraro.ui.writemail;

/**
 * Compose screen for letters started from outside, such as a mailto link.
 */
public class SharingActivity extends WriteActivity {
}
