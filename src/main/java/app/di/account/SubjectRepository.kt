/*
 * Declares the subject operations (listing, fetching, creating, joining and searching), each
 * delivered asynchronously as an Observable stream.
 */
package app.di.account

import app.auth.AuthResult
import app.model.Group
import app.model.Subject
import app.model.SubjectSearchResult
import rx.Observable

/**
 * Every call returns an Observable rather than a plain value.
 */
interface SubjectRepository {
    fun getSubjects(): Observable<List<Subject>>

    fun getSubject(id: String): Observable<Subject?>

    fun createSubject(title: String, desc: String, groups: ArrayList<Group>): Observable<*>

    /**
     * code may be null, and forceRefresh is passed through to the join request.
     */
    fun joinSubject(id: String, forceRefresh: Boolean, code: String?): Observable<AuthResult?>

    fun searchSubjects(text: String): Observable<List<SubjectSearchResult>>
}
