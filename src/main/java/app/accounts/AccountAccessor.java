package app.accounts;

/** Gives the account a client connects with. */
public interface AccountAccessor {
}
