package app.complaint

import app.auth.AuthResult
import app.model.User
import rx.Observable

/**
 * category and reasonCode may be null; complaintText must be non-null.
 */
interface ComplaintService {

    /**
     * Sends a complaint about the given user, attaching the current location.
     **/
    fun submitComplaint(userToComplaint: User, category: String?, reasonCode: String?, complaintText: String): Observable<AuthResult>
}
