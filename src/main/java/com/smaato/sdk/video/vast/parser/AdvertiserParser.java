/*
 * Reads an Advertiser from the registry parser. The id attribute and the element's string value,
 * stored as the name, go into a builder. An Advertiser is always built and returned, together with
 * any errors collected along the way.
 */
package com.smaato.sdk.video.vast.parser;

import androidx.annotation.NonNull;

import com.smaato.sdk.video.vast.model.Advertiser;

import java.util.ArrayList;
import java.util.List;

class AdvertiserParser implements XmlClassParser<Advertiser> {

    private static final String ERROR_DOMAIN = "Advertiser";

    @NonNull
    @Override
    public ParseResult<Advertiser> parse(@NonNull RegistryXmlParser registryXmlParser) {

        final Advertiser.Builder builder = new Advertiser.Builder();
        final List<ParseError> errors = new ArrayList<>();

        // A failure to read the id is silently ignored, while a failure to read the name is
        // wrapped and recorded under the Advertiser error domain; neither failure stops the build.
        registryXmlParser.parseStringAttribute("id", builder::setId, e -> {
        })
                .parseString(builder::setName, e ->
                        errors.add(ParseError.buildFrom(ERROR_DOMAIN, new Exception("Unable to parse Advertiser name value", e))));

        return new ParseResult.Builder<Advertiser>()
                .setResult(builder.build())
                .setErrors(errors)
                .build();
    }
}
