package com.mobapphome.mahencryptorlib;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Stand-in for the MAHEncryptor library, which no registry here serves. It decodes nothing: the
 * app's hidden base URL stays hidden, so decode always fails and PreferenceUtil.Base_url keeps
 * the value that the run set.
 */
public class MAHEncryptor {

    public static MAHEncryptor newInstance(String keyPhrase)
            throws NoSuchAlgorithmException, InvalidKeySpecException, UnsupportedEncodingException, NoSuchPaddingException {
        return new MAHEncryptor();
    }

    public String decode(String encrypted)
            throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException {
        // Always throws and ignores the key phrase, unlike the library, which decrypts with that
        // phrase and returns the text.
        throw new InvalidKeyException("this stand-in decodes nothing");
    }
}
