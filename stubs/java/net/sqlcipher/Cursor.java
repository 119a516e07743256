// Stand-in for SQLCipher (net.sqlcipher, under greenDAO's encrypted database): a query result.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
