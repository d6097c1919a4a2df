package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the file host (Api.API_UPLOAD_FILE): the upload forms that AppUploadFileApi asks
 * for (FileUploadFormModel: an action on this stand-in, its method, fields and file field), the
 * multipart upload to that action, which keeps the file in the store (StubServer.serve hands the
 * file part in as base64), and the stored files served back by GET under FILES.
 */
class UploadRoutes {

    static final String FILES = "upload/files/";

    static void register(StubServer server) {
        server.java("v100/upload/forms", UploadRoutes::form);
        server.java("v100/upload/formsList", call -> {
            JsonArray forms = new JsonArray();
            for (long i = 0; i < Math.max(1, call.number("count", 1)); i++) {
                forms.add(form(call));
            }
            return forms;
        });
        server.java(FILES, call -> {
            if (!call.params.has("file")) {
                throw new StubServer.Failure("0001", "no file");
            }
            JsonArray uploads = call.store.records("uploads");
            String name = (uploads.size() + 1) + "-" + call.string("fileName", "file").replaceAll("[^\\w.]", "_");
            uploads.add(obj("name", name, "uploadType", call.string("uploadType", ""), "bytes", call.string("file", "")));
            String url = call.origin + FILES + name;
            return obj("storageUrl", url, "previewUrl", url);
        });
    }

    private static JsonObject form(StubServer.Call call) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("uploadType", call.string("uploadType", ""));
        return obj("name", "stand-in", "protocol", "http", "formData", obj("action", call.origin + FILES,
                "method", "post", "enctype", "multipart/form-data", "appendHeaders", new LinkedHashMap<>(),
                "appendFormItems", fields, "appendFileFormItemName", "file"));
    }

    /** The bytes of a stored file, or null. */
    static byte[] file(Store store, String name) {
        for (JsonObject upload : store.list("uploads")) {
            if (upload.get("name").getAsString().equals(name)) {
                return Base64.getDecoder().decode(upload.get("bytes").getAsString());
            }
        }
        return null;
    }
}
