/*
 * Fills in the tree order of sign-off records by querying their instances for two attributes
 * through the inherited GetInstanceProperties call, then rebuilding each record with the fetched
 * value. Empty or null input returns an empty map straight away, and a lookup failure is passed
 * through with a null response. The private merge step indexes the rows by physical id and copies
 * the name, text, flags, actors and sequence from the input record.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order;

import com.lanvebex.delmia.apriso.connector.Outcome;
import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.AbstractExaleadIntegratorService;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.IExaleadService;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.SignOffProperties;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class SignOffService extends AbstractExaleadIntegratorService implements ISignOffService {

    private static final String _physicalIdAttr = "physicalid";
    private static final String _treeOrderAttr = "ro.plminstance.v_treeorder";
    /**
     * The physical id links each row back to its instance, and the tree order is the only
     * attribute copied from the row.
     */
    private static final List<String> _signOffInstanceAttributes = Arrays.asList(_physicalIdAttr, _treeOrderAttr);

    public SignOffService(IExaleadService exaleadService) {
        super(SignOffService.class, exaleadService);
    }

    @Override
    public Result<Map<String, SignOffProperties>> PopulateSignOffDataFromPartialProperties(List<SignOffProperties> signOffs) {
        _log.entry(signOffs);

        // Return an empty Map when no Sign Offs were provided
        if (signOffs == null || signOffs.isEmpty())
            return new Result<>(Collections.emptyMap(), Outcome.Success());

        // The query receives one instance id per sign-off in input order, including null ids.
        Result<List<Map<String, Object>>> getSignOffDataResult = GetInstanceProperties(signOffs.stream().map(SignOffProperties::getInstanceId).collect(Collectors.toList()), _signOffInstanceAttributes);
        // The caller receives the lookup's own outcome and a null map, never a partly merged
        // result.
        if (getSignOffDataResult.Outcome.IsFailure()) {
            return new Result<>(null, getSignOffDataResult.Outcome);
        }
        return new Result<>(GetSignOffDataFromResourceMap(signOffs, getSignOffDataResult.Response), Outcome.Success());
    }

    private Map<String, SignOffProperties> GetSignOffDataFromResourceMap(List<SignOffProperties> signOffs, List<Map<String, Object>> resources) {
        // Rows are keyed by String.valueOf of their physical id, rows without one are ignored, and
        // the first row wins when ids repeat.
        Map<String, Map<String, Object>> resourceMap = resources.stream().filter(resource -> (resource.getOrDefault(_physicalIdAttr, null) != null)).collect(Collectors.toMap(resource -> (String.valueOf(resource.get(_physicalIdAttr))), Function.identity(), (a, b) -> a));
        return signOffs.stream().map(signOff -> {
            // An empty map for an unmatched instance makes the next line keep the sign-off's
            // existing tree order.
            Map<String, Object> props = resourceMap.getOrDefault(signOff.getInstanceId(), Collections.emptyMap());
            // A fetched value such as Long 12 becomes "12"; a missing or null attribute leaves the
            // input's tree order as it was.
            String treeOrder = (props.getOrDefault(_treeOrderAttr, null) != null) ? String.valueOf(props.get(_treeOrderAttr)) : signOff.getTreeOrder();
            // The output map is keyed by sign-off id, and the first record is kept when ids
            // repeat.
            return new SignOffProperties(signOff.getId(),
                                         signOff.getName(),
                                         signOff.getTitle(),
                                         signOff.getDescription(),
                                         signOff.getRevision(),
                                         signOff.getInstanceId(),
                                         signOff.getText(),
                                         signOff.getIsPartialSignoffAllowed(),
                                         signOff.getIsOptional(),
                                         signOff.getActors(),
                                         signOff.getSequence(),
                                         treeOrder);
        }).collect(Collectors.toMap(SignOffProperties::getId, Function.identity(), (a, b) -> a));
    }
}
