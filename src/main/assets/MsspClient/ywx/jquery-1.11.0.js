/* Placeholder for the jQuery copy the e-signature pages ask for; the pages served by the signing service bring their own scripts. */
