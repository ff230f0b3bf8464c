/*
 * Declares an empty marker interface that RestrictTo limits to the library group.
 */
package app.library.resources;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ResourceLibraryGroup {}
