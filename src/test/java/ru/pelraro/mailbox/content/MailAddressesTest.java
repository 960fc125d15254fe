/*
 * Checks the parsing of an address header. The first address gives the name and email, and every
 * address adds to the email list. The concise form shows the name where there is one and the bare
 * address otherwise.
 */
package ru.pelraro.mailbox.content;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MailAddressesTest {

    @Test
    public void parsesNamesAndAddresses() {
        MailAddresses from = new MailAddresses("\"Anna P\" <anna@example.com>, boris@example.com");
        assertEquals("Anna P", from.getName());
        assertEquals("anna@example.com", from.getEmail());
        assertEquals(Arrays.asList("anna@example.com", "boris@example.com"), from.getEmails());
        // The quotes around the name are dropped both in getName and in the concise form.
        assertEquals("Anna P, boris@example.com", from.getAddrsConcise(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void anAddressWithoutNameHasAnEmptyName() {
        MailAddresses from = new MailAddresses("boris@example.com");
        assertEquals("", from.getName());
        assertEquals("boris@example.com", from.getAddrsConcise(RuntimeEnvironment.getApplication()));
        // A null header gives an empty list rather than an exception.
        assertEquals(Collections.emptyList(), new MailAddresses(null).getEmails());
    }
}
