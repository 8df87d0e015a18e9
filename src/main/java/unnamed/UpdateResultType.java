/*
 * Gson type token that captures ServiceResult<String> as a subclass, so the generic argument
 * survives erasure.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

class UpdateResultType extends TypeToken<ServiceResult<String>>
{
}
