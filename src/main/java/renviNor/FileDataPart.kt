/*
 * Holds an optional file name, its raw bytes and a type string, all reassignable.
 */
package renviNor

class FileDataPart(
    var fileName: String?,
    var data: ByteArray,
    var type: String
)
