/*
 * Gets the credentials store from a context, which must implement CredentialComponent or the cast
 * throws.
 */
package app.credentials

import android.content.Context
import com.lordeza.android.app.CredentialComponent

class CredentialsProvider {

    fun getCredentialsStore(context: Context): CredentialsStore {
        return (context as CredentialComponent).credentialService
    }
}
