package app.di.account

import app.auth.AuthResult
import app.model.Group
import app.model.Subject
import app.model.SubjectSearchResult
import i.h_2

/**
 * Every call returns an h_2 rather than a plain value.
 */
interface SubjectRepository {
    fun getSubjects(): h_2<List<Subject>>

    fun getSubject(id: String): h_2<Subject?>

    /**
     * The result type is left open, so callers cannot rely on a value.
     */
    fun createSubject(title: String, desc: String, groups: ArrayList<Group>): h_2<*>

    /**
     * The code may be null.
     */
    fun joinSubject(id: String, forceRefresh: Boolean, code: String?): h_2<AuthResult?>

    fun searchSubjects(text: String): h_2<List<SubjectSearchResult>>
}
