package app.webview

// Library-copy case taken out of DispatchLambda.kt verbatim: androidx DataStore's single-process
// file check (the produced file must not be open in another DataStore). It copies private
// internals that no public API exposes; the datastore jar holds it, and only library copies use
// it. Not compiled (buildtool/left-out.txt).

import app.init.FileCacheEntry

        10 -> {
            val instance = target as FileCacheEntry
            val file = instance.fileProducer.invoke()
            val filePath = file.absolutePath
            // The check and the add share one lock, so two calls for the same absolute path can't
            // both pass; the second throws IllegalStateException.
            synchronized(FileCacheEntry.activeFilesLock) {
                val activeFiles = FileCacheEntry.activeFilePaths
                check(!activeFiles.contains(filePath)) {
                    "There are multiple DataStores active for the same file: $file. You should " +
                            "either maintain your DataStore as a singleton or confirm that " +
                            "there is no two DataStore's active on the same file (by confirming " +
                            "that the scope is cancelled)."
                }
                activeFiles.add(filePath)
            }
            file
        }
