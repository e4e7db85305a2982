/*
 * Declares a single no-argument callback, onShow, with no return value; implementations supply all
 * behaviour.
 */
package vn.ralvelio;

public interface Handler {

    public void onShow ();

}
