/*
 * Keeps login and profile state in the private SharedPreferences file INFO, through static methods
 * that each take a Context. Credentials saved by saveUserLoginInfo come back from
 * getUserLoginInfo. On the way, the password passes through password(), which encrypts on save and
 * decrypts on load with an AES key held in the Android keystore. The same file also holds the
 * cached user profile JSON, the hasUser flag and one skip flag per version, and clear wipes all of
 * them at once.
 */
package com.meltador.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.google.gson.Gson;
import com.meltador.bean.SimpleUserInfo;
import com.meltador.util.StringTool;

import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;

public class Contants {
    private static final String PREFS_NAME = "INFO";
    private static final String PASSWORD_KEY = "password";

    /**
     * Each put is committed on its own and synchronously. The password is stored only as the
     * IV:ciphertext text that password() returns, or as an empty string if encryption failed.
     */
    public static void saveUserLoginInfo(Context context, String username, String pwd){
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("userName", username).commit();
        sharedPreferences.edit().putString("password", password(Cipher.ENCRYPT_MODE, pwd)).commit();
        sharedPreferences.edit().putBoolean("hasUser", true).commit();
    }

    /**
     * The version string itself is the preference key, so each version has its own flag, which is
     * false until set.
     */
    public static boolean isVersionSkip(Context context,String version){
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(version, false);
    }
    public static void setVersionSkip(Context context,String version,boolean skip){
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(version, skip).commit();
    }


    /**
     * Returns null when no user name is saved. Otherwise it returns a two-element array of user
     * name and decrypted password, where the password is empty if decryption fails.
     */
    public static String[] getUserLoginInfo(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (StringTool.isEmpty(sharedPreferences.getString("userName",""))){
            return null;
        }else{
            return  new String[] {sharedPreferences.getString("userName", ""),password(Cipher.DECRYPT_MODE, sharedPreferences.getString("password", ""))};
        }
    }

    // 密码只以密文保存：密钥在Android密钥库中生成，不离开密钥库；加解密失败时为空
    private static String password(int mode, String text) {
        try {
            // Loading with null opens the Android keystore. The AES-GCM key under the alias in
            // PASSWORD_KEY is generated on the first call in either mode, and later calls reuse
            // it.
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            if (!keyStore.containsAlias(PASSWORD_KEY)) {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                generator.init(new KeyGenParameterSpec.Builder(PASSWORD_KEY, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE).build());
                generator.generateKey();
            }
            Key key = keyStore.getKey(PASSWORD_KEY, null);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            if (mode == Cipher.ENCRYPT_MODE) {
                cipher.init(mode, key);
                // Init lets the cipher pick a fresh IV, so the stored form is Base64(IV) + ":" +
                // Base64(ciphertext with tag). Base64 output never contains ":", which is what
                // lets decryption split on it.
                return Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":"
                        + Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
            }
            // Input with no ":" has no parts[1], so it ends in the catch below and yields an empty
            // string.
            String[] parts = text.split(":");
            // Decryption rebuilds the GCM spec with a 128-bit tag length and the IV taken from the
            // first part.
            cipher.init(mode, key, new GCMParameterSpec(128, Base64.decode(parts[0], Base64.NO_WRAP)));
            return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void saveUserSimpleInfo(Context context,String info){
        SharedPreferences  sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("SimpleUserInfo", info).commit();
    }
    public static SimpleUserInfo getSimpleUserInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String value = sharedPreferences.getString("SimpleUserInfo", "");
        if (StringTool.isEmpty(value)){
            return null;
        }else{
            return new Gson().fromJson(value, SimpleUserInfo.class);
        }
    }

    /**
     * Removes every key in INFO, including the version skip flags and hasUser, but leaves the
     * keystore key in place.
     */
    public static void clear(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
    }

    /**
     * True only after saveUserLoginInfo, and false again after clear.
     */
    public static boolean hasUser(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("hasUser", false);
    }
}
